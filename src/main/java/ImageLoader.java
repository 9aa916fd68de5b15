import java.io.IOException;
import java.util.Vector;

/**
 * The ad loader. Each pass runs on its own WorkerThread, asks AdServer for one ad and hands it to
 * the listener. The first pass starts with the loader.
 */
public final class ImageLoader
{
	private final MMSMidlet midlet;
	private final int zoneId;
	private final int width;
	private final int height;
	private final String stats;
	private final AdListener listener;
	private int state;
	private int errorState;

	public ImageLoader(MMSMidlet midlet, int zoneId, int width, int height, String stats, AdListener listener)
	{
		this.midlet = midlet;
		this.zoneId = zoneId;
		this.width = width;
		this.height = height;
		this.stats = stats;
		this.listener = listener;
		new WorkerThread(this, false).start();
	}

	public final void load()
	{
		new WorkerThread(this, true).start();
	}

	static void setState(ImageLoader loader, int state)
	{
		loader.state = state;
	}

	static void setErrorState(ImageLoader loader, int errorState)
	{
		loader.errorState = errorState;
	}

	// One pass at a time, so a listener gets its ads one after the other.
	static synchronized void begin(ImageLoader loader, boolean isRetry) throws IOException
	{
		Vector ad = AdServer.requestAd(loader.zoneId, loader.width, loader.height, loader.stats);
		loader.listener.onAdsReceived(ad);
	}
}
