/*
 * Lets callers supply the display name of an object and its child objects.
 */
package com.briraria.common.ui.provider;

public interface ParentChoseProvider {
         public String getName(Object obj);

         public Object[] getChilds(Object obj);
}
