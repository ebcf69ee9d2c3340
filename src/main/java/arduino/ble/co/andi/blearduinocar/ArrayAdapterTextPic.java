package arduino.ble.co.andi.blearduinocar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

//SPINNER ADAPTER CLASS: Used to add image to every item.
@SuppressWarnings("deprecation")

public class ArrayAdapterTextPic extends ArrayAdapter<String> {

	//List with icons
	private List<Integer> images;

   	/**
   	 * The icon list is read by position, so it needs at least as many entries as there are
   	 * strings, or getView throws for the extra rows.
   	 */
   	public ArrayAdapterTextPic(Context context, List<String> texts, List <Integer> pics) {
       super(context, android.R.layout.select_dialog_item, texts);  
       this.images=pics;
       
    }
   	
	public ArrayAdapterTextPic(Context context, String[] texts, Integer[] pics) {
	       super(context,android.R.layout.select_dialog_item,texts);   	       
	       // Arrays.asList gives a fixed-size list backed by the pics array.
	       this.images = Arrays.asList(pics);
	       
	}
// For each item on the spinner, draw an icon.	
   	@Override
   	public View getView(int position, View convertView, ViewGroup parent) {
       View v = super.getView(position, convertView, parent);
       TextView tv = ((TextView)v.findViewById(android.R.id.text1));
       
       // The icon goes on the start side only; zeros leave the other sides without drawables.
       tv.setCompoundDrawablesWithIntrinsicBounds(images.get(position),0, 0, 0);
       
    	//Set padding between the icons and the text
	   	int padding_in_dp = 12;  // 12 dps
	   	// Converts 12 dp to pixels for this screen; at density 2.0 this gives 24 px.
	   	int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp,
	   			getContext().getResources().getDisplayMetrics());
	   	
       	tv.setCompoundDrawablePadding(padding_in_px);
               
       return v;}
   	 	
}
