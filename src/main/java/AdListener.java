import java.util.Vector;

/**
 * Receives what one ad loader pass brings: element 0 the ad Image, element 1 its click URL.
 */
public interface AdListener
{
	void onAdsReceived(Vector v);
}
