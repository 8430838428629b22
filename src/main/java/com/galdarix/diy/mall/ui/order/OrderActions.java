package com.galdarix.diy.mall.ui.order;

/**
 * What an order row asks its screen to do.
 */
public class OrderActions {
    /** Open the order's detail. */
    public static final int DETAIL = 19;

    private OrderActions() {
    }

    /** An action type (one of the order button types, or {@link #DETAIL}) on the row at a position. */
    public static class Action {
        private final int type;
        private final int position;

        public Action(int type, int position) {
            this.type = type;
            this.position = position;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }
    }
}
