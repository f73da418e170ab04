package app.ads;

import com.google.android.gms.internal.ads.zzcme;
import com.google.android.gms.internal.ads.zzdnr;

import org.json.JSONException;

public interface AdResponseParser<I, O> {

    public O parse(I ad)
            throws zzcme, zzdnr, JSONException;
}
