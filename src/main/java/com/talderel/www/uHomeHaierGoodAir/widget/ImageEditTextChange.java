/*
 * An EditText whose right-hand icon toggles between hidden and visible text. Only the two-argument
 * constructor reads the styled attributes and sets the starting icon and transformation. On
 * ACTION_UP inside the icon's hit area, onTouchEvent flips passwordHidden and swaps the
 * transformation and the icon. It then re-applies the drawables and cancels the event before
 * passing it to the superclass. The overridden setCompoundDrawablesWithIntrinsicBounds records
 * each non-null right icon so that the hit test has bounds to use.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听密码正常显示和不显示的控件
 * @ClassName: ImageEditTextChange
 * @Description: (监听密码正常显示和不显示的控件)
 */
public class ImageEditTextChange extends AppCompatEditText {

    /**
     * Icon
     */
    private Drawable iconDrawable;

    /**
     * StartIcon
     */
    private Drawable startDrawable;

    /**
     * 右侧显示/隐藏密码的图标
     */
    private Drawable rightDrawable;

    /**
     * 左侧图标
     */
    private Drawable leftDrawable;

    /**
     * 初始化时的右侧图标
     */
    private Drawable lastSerachDrawable;

    /**
     * 右侧图标的边界
     */
    private Rect rightIconBounds;

    /**
     * FocusListeners
     */
    private List<OnFocusChangeListener> focusListeners = new ArrayList<OnFocusChangeListener>();

	/**
	 * 为true时点击右侧图标会显示密码
	 */
	private boolean passwordHidden = true;

    public ImageEditTextChange(Context context) {
        super(context);
    }

    public ImageEditTextChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ImageEditTextChange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable does not clear the stored icon, so the hit test keeps the last
        // one.
        if (right != null) {
            rightDrawable = right;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		//单独处理右边按钮事件
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (rightDrawable != null) {
                rightIconBounds = rightDrawable.getBounds();
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // The hit area runs from the view width minus two icon widths to the width plus
                // one icon width. With width 600 and a 48 px icon, that is x from 504 to 648. The
                // y range starts above the top padding and ends below the view, so it covers the
                // full height.
                if (x >= (this.getWidth() - rightIconBounds.width() * 2) &&
                        x <= (this.getWidth() + rightIconBounds.width()) && y >= (this.getPaddingTop() - rightIconBounds.height() * 2
						)
                        && y <= (this.getHeight() + this.getPaddingBottom())) {
					if (passwordHidden) {
                        passwordHidden = false;
						setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
						rightDrawable = getResources().getDrawable(
								R.drawable.icon_password_visible);
					} else {
                        passwordHidden = true;
						setTransformationMethod(PasswordTransformationMethod
								.getInstance());
						rightDrawable = getResources().getDrawable(
                                R.drawable.icon_password_invisible);
					}
					// Goes through the override, so the new icon gets its intrinsic bounds and
					// becomes the next hit-test target.
					setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
							rightDrawable, null);
					// Keeps the cursor after the last character once the display has switched.
					setSelection(getText().length());
					// Marking the up event as a cancel makes the superclass treat the icon tap as
					// an aborted gesture rather than a normal release.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
                getY();
            }
		}
        return super.onTouchEvent(event);
    }


	/**
	 * 功能描述：从AttributeSet中获取属性值
	 * 
	 */
    public void initAttributes(Context context, AttributeSet attrs) {
        // Indexes into the ImageEditText styleable: 0 is the start drawable, 1 the icon and 2 the
        // right icon.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageEditText, 0, 0);
        try {
            iconDrawable = a.getDrawable(1);
            startDrawable = a.getDrawable(0);
            rightDrawable = a.getDrawable(2);
        } finally {
            // recycle runs even if reading a drawable throws.
            a.recycle();
        }
        if (iconDrawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        // This second call replaces the drawables set just above, leaving the right icon as the
        // final state.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
				rightDrawable, null);
		// With the show/hide icon, text starts out hidden to match passwordHidden, so the first
		// tap switches to showing it; a field without the icon (a name) stays readable.
		setTransformationMethod(rightDrawable != null ? PasswordTransformationMethod.getInstance()
				: HideReturnsTransformationMethod.getInstance());
        // Remembers the right icon from the attributes as it was at setup.
        lastSerachDrawable = rightDrawable;
    }
	/**
	 *功能描述：添加焦点事件监听
	 * 
	 */
    public void addFocusListener(OnFocusChangeListener focusListener) {
        // Null listeners and listeners already in the list are ignored, so each is stored at most
        // once.
        if (focusListener != null && !focusListeners.contains(focusListener)) {
            focusListeners.add(focusListener);
        }
    }
}
