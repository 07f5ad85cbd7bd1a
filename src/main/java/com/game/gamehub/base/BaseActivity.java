/*
 * Shared activity setup: it makes the window draw edge to edge under transparent system bars, then
 * inflates the layout a subclass names, binds its views and calls its initmain. The bindings are
 * released in onDestroy.
 */
package com.game.gamehub.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    private final static String TAG = "BaseActivity LIFE:";
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();

        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // SYSTEM_UI_FLAG_LAYOUT_STABLE 的 Constant Value: 256 (0x00000100)
        // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 的 Constant Value: 512 (0x00000200)
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 的 Constant Value: 1024 (0x00000400)
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // 这里将状态栏背景色设为透明
        window.setStatusBarColor(Color.TRANSPARENT);

        window.setNavigationBarColor(Color.TRANSPARENT);

        // The window flags and bar colors above are set before the superclass onCreate runs.
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewID());
        // Binding needs the inflated views, and initmain comes last so subclasses see bound
        // fields.
        unbinder = ButterKnife.bind(this);
        initmain();
    }

    protected abstract void initmain();

    protected abstract int getViewID();

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy ");
        // Skipped when onCreate never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
