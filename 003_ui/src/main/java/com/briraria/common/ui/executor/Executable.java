/*
 * Contract for a task that runs against a context map and reports success as a boolean.
 */
package com.briraria.common.ui.executor;

import java.util.Map;

public interface Executable {
         public boolean execute(Map<String,Object> executeContext) throws Exception;
}
