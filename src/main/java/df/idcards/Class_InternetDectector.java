/*
 * Reports whether the device has a connected active network, through the context's connectivity
 * service; it answers false when that service or the active network is missing.
 */
package df.idcards;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Class_InternetDectector
{
    private Context mContext;

    public Class_InternetDectector(Context context)
    {
        mContext = context;
    }

    public boolean isConnectingToInternet()
    {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
        {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
