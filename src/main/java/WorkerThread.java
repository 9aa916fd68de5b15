/**
 * Runs one loader pass off the UI thread. State 1 marks a first run, state 2 a retry.
 */
final class WorkerThread extends Thread
{
	private final boolean isRetry;
	private final ImageLoader loader;

	WorkerThread(ImageLoader loader, boolean isRetry)
	{
		this.loader = loader;
		this.isRetry = isRetry;
	}

	public final void run()
	{
		try
		{
			if (!isRetry)
			{
				ImageLoader.setState(loader, 1);
			}
			else
			{
				ImageLoader.setState(loader, 2);
			}
			ImageLoader.begin(loader, isRetry);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ImageLoader.setErrorState(loader, 1);
			ErrorReporter.report();
			ErrorReporter.flush();
		}
	}
}
