package df.magicarddriverexample;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import df.idcards.R;

/**
 * Shown while the card is handed to the printer driver.
 */
public class WorkingDialog extends DialogFragment
{
    /**
     * Inflates with attachToRoot false, because the fragment adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_working, container, false);
    }
}
