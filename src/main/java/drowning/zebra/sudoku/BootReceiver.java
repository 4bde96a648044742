package drowning.zebra.sudoku;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {
	
/**
 * The intent is never checked, so any broadcast routed here runs the same setup.
 */
@Override
public void onReceive(Context context, Intent intent){
	   // Restarts the Airpush SDK when the device has booted
	   new Airpush(context, "YOUR_APP_ID", "YOUR_API_KEY" );
}
}
