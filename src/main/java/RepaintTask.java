import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
	private SplashScreen canvas;

	public RepaintTask(SplashScreen canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * serviceRepaints makes the queued repaint finish before the timer's next run.
	 */
	public final void run()
	{
		canvas.repaint();
		canvas.serviceRepaints();
	}

}
