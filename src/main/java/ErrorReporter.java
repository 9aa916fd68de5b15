/**
 * Counts failed loader passes until they are flushed.
 */
final class ErrorReporter
{
	private static int failedPasses = 0;

	static synchronized void report()
	{
		failedPasses++;
	}

	static synchronized void flush()
	{
		System.out.println("ad loader passes failed: " + failedPasses);
		failedPasses = 0;
	}
}
