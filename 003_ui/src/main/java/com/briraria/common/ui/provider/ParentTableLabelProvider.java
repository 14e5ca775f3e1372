/*
 * Supplies text for the first table column and an empty string for every other column. When a
 * ParentChoseProvider is set, the provider gives the name. Otherwise the element's public
 * no-argument getName method is called through reflection. A reflection failure is logged through
 * the plugin Activator and swallowed, so the text becomes null rather than an exception.
 */
package com.briraria.common.ui.provider;

import com.briraria.common.ui.Activator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ParentTableLabelProvider extends TableViewerLabelProviderAdaptor {
         private ParentChoseProvider choseProvider = null;

         @Override
         public String getColumnText(Object element, int columnIndex) {
                  // Columns other than index 0 keep this empty string.
                  String result = "";
                  if (columnIndex == 0) {
                           // A set provider always takes precedence over the reflective lookup.
                           if (this.choseProvider != null) {
                                    result = this.getName(element, this.choseProvider);
                           } else {
                                    result = this.getName(element);
                           }
                  }
                  return result;
         }

         /**
          * Returns null when the lookup fails or getName returns something other than a String. A
          * null element throws at getClass, which none of the catches handle.
          */
         private String getName(Object element) {
                  String result = null;
                  try {
                           // getMethod finds only public methods, inherited ones included. A
                           // getName that itself throws surfaces as InvocationTargetException
                           // below.
                           Method method = element.getClass().getMethod("getName");
                           if (method != null) {
                                    Object res = method.invoke(element);
                                    if (res instanceof String) {
                                             result = (String) res;
                                    }
                           }
                  } catch (SecurityException e) {
                           Activator.getDefault().error("获取对象名称时错误！", e);
                           e.printStackTrace();
                  } catch (NoSuchMethodException e) {
                           Activator.getDefault().error("获取对象名称时错误！", e);
                           e.printStackTrace();
                  } catch (IllegalArgumentException e) {
                           Activator.getDefault().error("获取对象名称时错误！", e);
                           e.printStackTrace();
                  } catch (IllegalAccessException e) {
                           Activator.getDefault().error("获取对象名称时错误！", e);
                           e.printStackTrace();
                  } catch (InvocationTargetException e) {
                           Activator.getDefault().error("获取对象名称时错误！", e);
                           e.printStackTrace();
                  }
                  return result;
         }

         private String getName(Object element, ParentChoseProvider choseProvider) {
                  return choseProvider.getName(element);
         }

         public ParentChoseProvider getChoseProvider() {
                  return this.choseProvider;
         }

         public void setChoseProvider(ParentChoseProvider choseProvider) {
                  this.choseProvider = choseProvider;
         }
}
