/*
 * Holds the settings of one swipe-menu item: width, text, text size and colour, icon, background
 * image, layout type and the side it sits on. Every field but direction is final and set once by
 * the constructor. The nested SwipeMenuItemBuilder collects values through chained setters,
 * starting from defaults. Its build() copies them into a new instance and then sets direction,
 * which the constructor does not take.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class MenuItemBuilder {
    
    /**
     * The two values for layoutType. The builder starts at STATE_ENABLED.
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = -1;
    
    /**
     * Used by ItemLayout as the layout width of the item's frame.
     */
    public final int width;
    
    
    public final String text;
    
    
    /**
     * Passed to TextView.setTextSize with one argument, which reads it as scaled pixels (sp).
     */
    public final int textSize;
    
    
    /**
     * A packed ARGB colour int, as from Color.BLACK.
     */
    public final int textColor;
    
    
    /**
     * ItemLayout shows this only when text is null or empty.
     */
    public final Drawable icon;
    
    
    /**
     * The background drawable, which ItemLayout stretches over the whole item.
     */
    public final Drawable image;
    
    
    public final int layoutType;

    /** Side of the item the button sits on: -1 right (shown by a swipe to the left), 1 left. */
    public int direction = -1;

    /**
     * Stores the arguments as given, with no checks. Direction keeps -1 until assigned.
     */
    public MenuItemBuilder(int width, String text, int textSize, int textColor, Drawable icon,
                                         Drawable image, int layoutType) {
        this.width = width;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.icon = icon;
        this.image = image;
        this.layoutType = layoutType;
    }

    /**
     * Chained setters each return this, so a call such as new
     * SwipeMenuItemBuilder().setWidth(120).setText("Del").build() reads as one expression.
     */
    public static class SwipeMenuItemBuilder {
        private int width;
        private String text;
        private int textSize;
        private int textColor;
        private Drawable icon;
        private Drawable image;
        private int layoutType;
        private int direction = -1;

        /**
         * Defaults: width 50, no text, size 14, black text, no icon, white background, enabled.
         */
        public SwipeMenuItemBuilder() {
            width = 50;
            text = null;
            textSize = 14;
            textColor = Color.BLACK;
            icon = null;
            // Each builder gets its own ColorDrawable. Items built more than once from one builder
            // share that drawable object.
            image = new ColorDrawable(Color.WHITE);
            layoutType = STATE_ENABLED;
        }

        public SwipeMenuItemBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public SwipeMenuItemBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SwipeMenuItemBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public SwipeMenuItemBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public SwipeMenuItemBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public SwipeMenuItemBuilder setImage(Drawable image){
            this.image = image;
            return this;
        }

        /** The background; the same as {@link #setImage}. */
        public SwipeMenuItemBuilder setBackground(Drawable background) {
            return setImage(background);
        }

        public SwipeMenuItemBuilder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public SwipeMenuItemBuilder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }
        public int getWidth() {
            return width;
        }
        public String getText() {
            return text;
        }
        public int getTextSize() {
            return textSize;
        }
        public int getTextColor() {
            return textColor;
        }
        public Drawable getIcon() {
            return icon;
        }
        public Drawable getImage() {
            return image;
        }
        public int getLayoutType() {
            return layoutType;
        }

        /**
         * Direction is assigned after construction because the constructor has no parameter for
         * it. Without this line every built item would sit on the right (-1).
         */
        public MenuItemBuilder build() {
            MenuItemBuilder item = new MenuItemBuilder(width, text, textSize, textColor, icon, image, layoutType);
            item.direction = direction;
            return item;
        }
    }
}
