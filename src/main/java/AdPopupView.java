import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws either a text popup list or the item list with a top and bottom ad. It keeps ad focus and
 * the ad URLs. The ad images and URLs are static, so all instances share them.
 */
public final class AdPopupView implements AdListener
{
    private Font                  plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font                  boldFont  = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font           mediumPlainFont;
    private static Font           mediumBoldFont;
    public int                  focusIndex           = 0;
    private int                   topOffset  = 0;
    private String                headerText = " ";
    private String                bottomText = " ";
    private String                topText    = " ";
    private int                   extraCount = 0;
    private int                   scrollY     = 0;
    private boolean               popupActive          = false;
    private int                   firstVisibleItem   = 0;
    private int                   padding    = 0;
    private int                   gapSize    = 0;
    private String[]              listItems;
    private int                   listX      = 0;
    private int                   listBottomY          = 0;
    private String                popupTitle = "";
    private int                   listSize   = 0;
    private int                   maxTextLength        = 0;
    private Image                 selectedBackground;
    private Image                 unselectedBackground;
    private Image                 mmsIcon;
    private int                   width, height;
    private ImageLoader adLoader = null;
    private boolean topAdFocused, bottomAdFocused;
    private static Image topAdImage, bottomAdImage;
    private static String topAdUrl = "", bottomAdUrl = "";
    private static int highlightColor = 0x9900;
    private int                   clipHeight         = 1000;
    private int paintY;
    private int adCount=1;

    /**
     * The medium monospace fonts are shared by all instances for item text.
     */
    static
    {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        mediumPlainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        mediumBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    /**
     * Ad height is percent(height, 10), capped at 40. Ads are scaled to width-20, backgrounds to
     * width x 50. An IOException leaves the later images null, and painting checks those for null.
     * Ads load and refreshing starts as soon as the view exists.
     */
    public AdPopupView(int width, int height)
    {
        try
        {
            this.width = width;
            this.height = height;
            adLoader = new ImageLoader(MMSMidlet.midlet, Config.smsNumericId, 0, 0, Config.statsValue, this);

            Image adBackgroundImage = Image.createImage("/back.png");
            mmsIcon = Image.createImage("/mms.png");

            int adHeight = ImageUtil.percent(height, 10);

            adHeight = adHeight > 40 ? 40 : adHeight ;

            selectedBackground = Image.createImage("/selected.png");
            selectedBackground = ImageUtil.resize(selectedBackground, width, 50);

            unselectedBackground = Image.createImage("/unselected.png");
            unselectedBackground = ImageUtil.resize(unselectedBackground, width, 50);

            topAdImage = Image.createImage("/topadd.png");
            topAdImage = ImageUtil.resize(topAdImage,
                                          this.width-20,
                                          adHeight);

            bottomAdImage = Image.createImage("/bottamad.png");
            bottomAdImage = ImageUtil.resize(bottomAdImage,
                                             this.width-20,
                                             adHeight);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        loadAds();
        new Thread(new AdRefreshTask(this)).start();
    }

    /**
     * Focus returns to the first row on every call. The list array is kept as given.
     */
    public final void showPopup(String title, String[] listItems, int popupIndex, int bottomYPosition)
    {
        popupActive = true;
        this.listItems = listItems;
        this.popupTitle = title;
        listX = 0;
        this.listBottomY = bottomYPosition;
        this.listSize = this.listItems.length;

        for (int i = 0; i < listSize; i++)
        {
            if (this.listItems[i].length() > maxTextLength)
            {
                maxTextLength = this.listItems[i].length();
            }
        }

        if (maxTextLength < popupTitle.length())
        {
            maxTextLength = popupTitle.length();
        }

        maxTextLength = popupTitle.length() + 8;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.popupTitle);
        stringBuffer.append("        ");
        stringBuffer.toString();
        this.focusIndex = 0;
    }

    public final void paintView(Graphics g)
    {
        try
        {
        if (popupActive)
        {
            // Draw textual popup list
            g.setFont(boldFont);
            g.setColor(0x000000);

            // Rows stack upward so the last one ends at listBottomY, with the title one row above.
            // With font height 12, 3 items and bottom 200: title at 152, rows at 164, 176, 188.
            g.drawString(popupTitle, listX, listBottomY - (plainFont.getHeight() * (listSize + 1)), Graphics.TOP | Graphics.LEFT);
            int firstRowY = listBottomY - (plainFont.getHeight() * (listSize));

            for (int i = 0; i < listItems.length; i++)
            {
                // The focused row is green with white text. Other rows are gray with black text.
                if (focusIndex == i)
                {

                    g.setColor(0x1be32b);
                    g.fillRect(listX, firstRowY + (i * plainFont.getHeight()), width, plainFont.getHeight());
                    g.setColor(0xffffff);
                    g.drawString(listItems[i], listX, firstRowY + (i * plainFont.getHeight()), Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                    g.setColor(0xc3c3c3);
                    g.fillRect(listX, firstRowY + (i * plainFont.getHeight()), width, plainFont.getHeight());
                    g.setColor(0x000000);
                    g.drawString(listItems[i], listX, firstRowY + (i * plainFont.getHeight()), Graphics.TOP | Graphics.LEFT);
                }

            }
            g.setFont(plainFont);
        }
        else
        {
        	if(!popupActive)
        	{
            g.setFont(plainFont);
            g.setColor(0x0066ff);
            g.fillRect(0, 0,0,0);
            //Draw items
            g.setFont(boldFont);
            int itemHeight =  0;
            int topOffset = 0;

            paintY = topOffset;

            if(topAdImage!=null)
            {
            	if(topAdFocused)
            	{
	            	g.setColor(ImageUtil.highlightColor);
	            	// The highlight band is 4 px taller than the ad, 2 px above and below.
	            	g.fillRect(0, paintY - 2, width, topAdImage.getHeight()+4);
            	}
	            g.drawImage(topAdImage, this.width/2, paintY + 1,  Graphics.HCENTER | Graphics.TOP);
            }


            g.setFont(plainFont);
            g.setClip(0, 0, width, clipHeight - 10);

            for (int z = 0; z < getItemCount(); z++)
            {
                if (focusIndex == z)
                {
                	if(selectedBackground!=null)
                	{
                    	g.drawImage(selectedBackground, this.width/2, scrollY + (z * itemHeight), Graphics.HCENTER | Graphics.TOP);
                    	g.drawImage(mmsIcon, 5, scrollY + (z * itemHeight) + 5, Graphics.LEFT | Graphics.TOP);
                	}
                	g.setColor(0xffffff);
                    g.setFont(mediumBoldFont);
                    g.drawString(null, 15, scrollY + (z * itemHeight), Graphics.TOP | Graphics.LEFT);
                    g.setFont(plainFont);
                }
                else
                {
                	if(unselectedBackground!=null)
                	{
                    	g.drawImage(unselectedBackground, this.width/2, scrollY + (z * itemHeight), Graphics.HCENTER | Graphics.TOP);
                    	g.drawImage(mmsIcon, 5, scrollY + (z * itemHeight) + 5, Graphics.LEFT | Graphics.TOP);
                	}
                	g.setFont(mediumPlainFont);
                    g.setColor(0x000000);
                    g.drawString(null, 15, scrollY + (z * itemHeight), Graphics.TOP | Graphics.LEFT);
                }

                if ((z == -1) && (clipHeight==1000))
                {
                    clipHeight = (scrollY + (z * itemHeight));
                }
            }
            g.setClip(0, 0, width, height);

            // The bottom ad is drawn only if topText or bottomText is longer than one character.
            // Both start as a single space.
            if( topText.length()>1 || bottomText.length()>1)
            {
				g.setColor(highlightColor);
				
				if(bottomAdImage!=null)
				{
					if(bottomAdFocused)
					{
		            	g.setColor(ImageUtil.highlightColor);
		            	g.fillRect(0, this.height - (bottomAdImage.getHeight() + 2), width, bottomAdImage.getHeight()+4);
					}
	            	g.drawImage(bottomAdImage, this.width/2, this.height, Graphics.HCENTER | Graphics.BOTTOM);
				}
				g.setFont(plainFont);
            }
        }
        	}
        }catch (Exception e) {
        }
    }

    // key codes: -1 up, -2 down, -5 fire
    public final void handleKeyPress(int keyCode)
    {
        if( keyCode!= -5 ){
        	topAdFocused = false;
        	bottomAdFocused = false;
        }
        if (popupActive)
        {
            switch (keyCode)
            {
                // Up and down wrap around the popup list, and no other key acts while it is shown.
                case -1:
                        focusIndex--;

                        if (focusIndex < 0)
                        {
                            focusIndex = listItems.length - 1;
                        }
                    break;

                case -2:
                        focusIndex++;

                        if (focusIndex > listItems.length - 1)
                        {
                            focusIndex = 0;
                        }
                    break;
            }

            return;
        }

        if (!popupActive)
        {
            if (keyCode == -1)
            {
                focusIndex--;

                if (focusIndex < 0)
                {
                    if(topAdImage!=null)
                    {
                    	topAdFocused = true;
                    	focusIndex = 0;
                        scrollY = -0 * ((getItemCount() / 2));

                        if (scrollY < 0)
                        {
                            scrollY = 0;
                        }
                        firstVisibleItem = 0;
                        return;
                    }


                    focusIndex = getItemCount() - 1;

                    if(focusIndex < -1)
                    {
                    	return;
                    }

                    scrollY = scrollY - (0 * (getItemCount()));

                    firstVisibleItem = getItemCount() - 0;
                }
                else if ((focusIndex < firstVisibleItem) && (scrollY < 0))
                {
                    scrollY = scrollY + (0);
                    firstVisibleItem--;
                }
            }
            else if (keyCode == 50)
            {
            }
            else if (keyCode == -2)
            {
                focusIndex++;

                if (focusIndex > getItemCount() - 1)
                {
                    if(bottomAdImage==null)
                    {
                        focusIndex = 0;
                        scrollY = -0 * (((getItemCount()) / 2));

                        if (scrollY < 0)
                        {
                            scrollY = 0;
                        }
                        firstVisibleItem = 0;
                        return;
                    }
                	bottomAdFocused = true;
                	focusIndex--;
                	return;
                }
                else if (focusIndex >= 0 + firstVisibleItem)
                {
                    scrollY = scrollY - (0);
                    firstVisibleItem++;
                }
            }
            else if (keyCode == 56)
            {
            }
            else if( keyCode==-5 )
            {
            	if( topAdFocused )
            	{
            		if( topAdImage!=null )
            			MMSMidlet.midlet.iOpenUrl(topAdUrl);
            	}
            	else if( bottomAdFocused )
            	{
            		if( bottomAdImage!=null )
            			MMSMidlet.midlet.iOpenUrl(bottomAdUrl);
            	}
            }
        }
    }
    
    // the item list is never filled in, so it holds no items
    private int getItemCount()
    {
    	return 0;
    }

    static void reloadAds(AdPopupView view)
    {
    	view.loadAds();
    }
    
    private void loadAds() {
    	adLoader.load();
    }


    /**
     * Expects element 0 as an Image and element 1 as its URL String. Images taller than 40 px are
     * scaled to width-20 x 40. A bad cast is swallowed.
     */
    public final void onAdsReceived(Vector adsData) {
    	try{
    		System.out.println("adsReceived "+adsData);
    			if(adsData != null && adsData.size()>=2) {
    				// received ads alternate between the top and the bottom slot
    				if( (adCount%2)==0  )
    				{
    					topAdImage = (Image) adsData.elementAt(0);
    					if(  topAdImage.getHeight() > 40 )
    						topAdImage = ImageUtil.resize(topAdImage, this.width-20,40);
					 topAdUrl=(String)adsData.elementAt(1);
					  System.out.println("topAddURL recive "+ topAdUrl);
    				}
    				else
    				{
    					bottomAdImage =(Image)adsData.elementAt(0);
						if( bottomAdImage.getHeight() > 40 )
							bottomAdImage = ImageUtil.resize(bottomAdImage, this.width-20,40);
						 bottomAdUrl = (String)adsData.elementAt(1);
						 System.out.println("bottomAddURL recive "+ bottomAdUrl);

    				}
    			}
    		// Counted on every call, even when the data is null or short, so the slot alternation
    		// still advances.
    		adCount++;
    	}catch(Exception e){
    	}
    }

    /**
     * Uses the same row layout as paintView. The bounds are exclusive, so a y on a row edge or
     * outside every row returns -1.
     */
    protected final int findItemAt(int x, int y)
    {
        int selectedItem = -1;

        int firstRowY = listBottomY - (plainFont.getHeight() * (listSize));

        for (int i = 0; i < listItems.length; i++)
        {
            if ((y > (firstRowY + (i * plainFont.getHeight()))) && (y < (firstRowY + (i * plainFont.getHeight()) + plainFont.getHeight())))
            {
                selectedItem = i;

                break;
            }
        }

        System.out.println( "selectedList in popup "+selectedItem );
        return selectedItem;
    }

    
}
