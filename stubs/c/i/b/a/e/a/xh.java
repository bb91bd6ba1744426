package c.i.b.a.e.a;

import android.content.Context;

/** Stand-in for the rewarded ad's delegate: `a` is its load service, `b` its context. */
public class xh {
    public final Service a = new Service();
    public final Context b;

    public xh(Context context) {
        b = context;
    }

    /** The ad service. There is no ad server: it keeps the last request and never loads an ad. */
    public static class Service {
        public jn2 request;

        public void F0(jn2 request, ai callback) throws android.os.RemoteException {
            this.request = request;
        }
    }
}
