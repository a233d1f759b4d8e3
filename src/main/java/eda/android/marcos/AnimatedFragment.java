/*
 * Gives subclassed support fragments a fade animation for open and close transactions. In both
 * cases the fragment coming in fades in and the one going out fades out.
 */
package eda.android.marcos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public abstract class AnimatedFragment extends Fragment
{
  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
  {
    Animation animation = null;
    if(FragmentTransaction.TRANSIT_FRAGMENT_OPEN == transit)
    {
      if(enter)
      {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_page_fade_in);
      }
      else
      {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_page_fade_out);
      }
    }
    else if(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit)
    {
      if(enter)
      {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_page_fade_in);
      }
      else
      {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_page_fade_out);
      }
    }
    
    // Any other transit, including none or the fade transit, loads nothing here, so the support
    // library's default for nextAnim is used.
    if(null == animation)
    {
      animation = super.onCreateAnimation(transit, enter, nextAnim);
    }
    
    return animation;
  }
}
