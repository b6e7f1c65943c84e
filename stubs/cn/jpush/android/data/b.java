// Stand-in for the push service's push message: page flag and message id.
package cn.jpush.android.data;

import java.io.Serializable;

public class b implements Serializable {
    public int p;
    public String c_3;
}
