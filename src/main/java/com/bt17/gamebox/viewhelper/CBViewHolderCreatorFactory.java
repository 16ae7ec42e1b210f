/*
 * Supplies a banner view-holder creator whose createHolder returns null every time, so it builds
 * no holder.
 */
package com.bt17.gamebox.viewhelper;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class CBViewHolderCreatorFactory {
    public static CBViewHolderCreator create() {
        return new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return null;
            }
        };
    }
}
