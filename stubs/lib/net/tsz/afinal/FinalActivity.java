// Stand-in for afinal's FinalActivity (net.tsz.afinal, not served): after setContentView it fills
// the fields marked @ViewInject and binds their click methods by reflection.
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity extends Activity {
    private static final String TAG = "FinalActivity";

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView();
    }

    private void initInjectedView() {
        for (Field field : getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = findViewById(inject.id());
            try {
                field.setAccessible(true);
                field.set(this, view);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot inject " + field.getName(), e);
                continue;
            }
            // Only the click method named in @ViewInject is bound here; afinal's FinalActivity
            // also binds the long-click, item-click, item-long-click and select handlers that the
            // annotation can name.
            if (view != null && inject.click().length() > 0) {
                try {
                    final Method method = getClass().getMethod(inject.click(), View.class);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(FinalActivity.this, v);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "no public method " + inject.click() + "(View) for " + field.getName());
                }
            }
        }
    }
}
