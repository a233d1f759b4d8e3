package eda.android.marcos;

import java.util.TimerTask;

/**
 * Scheduled every 16 ms by startFade; one new task per fade.
 */
class FadeTimerTask extends TimerTask
{
  final FadingImageView fader;
  
  FadeTimerTask(FadingImageView fader)
  {
    this.fader = fader;
  }
  
  // Runs on the timer thread; the alpha step itself is posted to the view's handler.
  @Override
  public void run()
  {
    this.fader.handler.post(this.fader.updateTask);
  }
}
