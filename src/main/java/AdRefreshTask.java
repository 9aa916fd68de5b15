/**
 * Reloads the ads of one view every 30 seconds until its thread is interrupted.
 */
final class AdRefreshTask implements Runnable
{
	private final AdPopupView view;

	AdRefreshTask(AdPopupView view)
	{
		this.view = view;
	}

	public final void run()
	{
		try
		{
			while (true)
			{
				Thread.sleep(30000);
				AdPopupView.reloadAds(view);
			}
		}
		catch (InterruptedException e)
		{
		}
	}
}
