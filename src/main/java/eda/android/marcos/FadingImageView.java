/*
 * Fades an ImageView between two alpha values. startFade schedules a Timer that posts FadeUpdater
 * to a Handler every 16 ms; FadeUpdater steps currentAlpha toward toAlpha and then calls
 * cancelFade. The package-private fields are the state shared with FadeUpdater and FadeTimerTask.
 * Set the duration and end values before startFade, which reads them once.
 */
package eda.android.marcos;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Timer;

public class FadingImageView extends ImageView
{
  Handler handler;
  float currentAlpha;
  boolean running;
  Timer timer;
  Runnable updateTask;
  float alphaStep;
  private int duration;
  private float fromAlpha;
  float toAlpha;
  
  public FadingImageView(Context paramContext)
  {
    super(paramContext);
    this.duration = 0;
    // The Handler is created in the constructor, so updates run on the thread that built the view,
    // normally the UI thread.
    this.handler = new Handler();
    this.timer = null;
    this.fromAlpha = 0.0F;
    this.currentAlpha = 0.0F;
    this.toAlpha = 0.0F;
    this.alphaStep = 0.0F;
    this.running = false;
    this.updateTask = new FadeUpdater(this);
  }
  
  final void cancelFade()
  {
    this.running = false;
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer.purge();
      this.timer = null;
    }
  }
  
  public void fadeIn()
  {
    setFromAlpha(0.0F);
    setToAlpha(1.0F);
    setVisibility(VISIBLE);
    startFade();
  }
  
  public void fadeOut()
  {
    setFromAlpha(1.0F);
    setToAlpha(0.0F);
    setVisibility(VISIBLE);
    startFade();
  }
  
  @Override
  public void setAlpha(float alpha)
  {
	if(alpha > 1.0F)
      alpha = 1.0F;
    else if(alpha < 0.0F)
    {
      alpha = 0.0F;
    }
    this.currentAlpha = alpha;
    super.setAlpha(alpha);
  }
  
  public void setDuration(int duration)
  {
    if (duration < 0)
      duration = 0;
    this.duration = duration;
  }
  
  public void setFromAlpha(float fromAlpha)
  {
	if(fromAlpha > 1.0F)
      fromAlpha = 1.0F;
	else if(fromAlpha < 0.0F)
      fromAlpha = 0.0F;
    
    this.fromAlpha = fromAlpha;
  }
  
  public void setToAlpha(float toAlpha)
  {
	if(toAlpha > 1.0F)
       toAlpha = 1.0F;
    else if (toAlpha < 0.0F)
    	toAlpha = 0.0F;
    
    this.toAlpha = toAlpha;
  }
  
  public void startFade()
  {
    cancelFade();
    this.running = true;
    setAlpha(this.fromAlpha);
    // Duration counts timer ticks, not milliseconds. fadeIn with duration 30 steps by 1/30 and
    // takes about 30 ticks of 16 ms. Duration 0 gives an infinite step that finishes on the first
    // tick.
    this.alphaStep = ((this.toAlpha - this.fromAlpha) / this.duration);
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(new FadeTimerTask(this), 0L, 16L);
  }
}
