/*
 * An immutable pair of a popup and its priority, made through Builder; only the popup showing when
 * a new one is handed in is compared.
 */
package com.tuya.smart.homepage.popview.api;

/**
 * A popup with its place in the queue: a higher priority shows first.
 */
public class PopViewParam {
    private final IPopView popView;
    private final int priority;

    private PopViewParam(Builder builder) {
        this.popView = builder.popView;
        this.priority = builder.priority;
    }

    public IPopView getPopView() {
        return popView;
    }

    public int getPriority() {
        return priority;
    }

    public static class Builder {
        private IPopView popView;
        /**
         * An unset priority stays 0; a param built with no dialog is ignored by
         * PopViewManager.show. Between the showing popup and a new one, only a strictly higher
         * showing priority blocks the new one.
         */
        private int priority;

        public Builder dialog(IPopView popView) {
            this.popView = popView;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public PopViewParam build() {
            return new PopViewParam(this);
        }
    }
}
