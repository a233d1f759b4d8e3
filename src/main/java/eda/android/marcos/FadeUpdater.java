/*
 * Performs one fade tick on the handler thread. It adds alphaStep to the FadingImageView's alpha
 * and, once toAlpha is reached or passed, snaps to it and stops the timer.
 */
package eda.android.marcos;

import android.view.View;

class FadeUpdater
  implements Runnable
{
  final FadingImageView fader;
  
  FadeUpdater(FadingImageView fader)
  {
    this.fader = fader;
  }
  
  @Override
  public void run()
  {
    // Ticks posted before cancelFade still run, and this flag turns them into no-ops.
    if (this.fader.running)
    {
      this.fader.setAlpha(this.fader.currentAlpha + this.fader.alphaStep);
      if (this.fader.alphaStep < 0.0F)
      {
        if (this.fader.currentAlpha <= this.fader.toAlpha)
        {
          this.fader.setAlpha(this.fader.toAlpha);
          if (this.fader.currentAlpha <= 0.0F)
            this.fader.setVisibility(View.GONE);
          this.fader.cancelFade();
        }
      }
      else if ((this.fader.alphaStep > 0.0F) && (this.fader.currentAlpha >= this.fader.toAlpha))
      {
        this.fader.setAlpha(this.fader.toAlpha);
        this.fader.cancelFade();
      }
    }
  }
}
