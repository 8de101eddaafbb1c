package toast;

import android.widget.Toast;

import com.zenreria.app.highwork.base.MyApp;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
