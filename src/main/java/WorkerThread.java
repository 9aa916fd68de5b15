/**
 * Runs one loader pass off the UI thread. State 1 marks a first run, state 2 a retry.
 */
final class WorkerThread extends Thread
{
	private final boolean isRetry;
	private final ServiceLoader loader;

	WorkerThread(ServiceLoader loader, boolean isRetry)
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
				ServiceLoader.setState(loader, 1);
			}
			else
			{
				ServiceLoader.setState(loader, 2);
			}
			ServiceLoader.begin(loader, isRetry);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ServiceLoader.setErrorState(loader, 1);
			ErrorReporter.report();
			ErrorReporter.flush();
		}
	}
}
