/*
 * Opens a server socket on the given port and holds it in a static field; if the port cannot be
 * bound, shows an error dialog and exits the process.
 */
package com.briraria.common.ui.util;

import java.net.ServerSocket;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class CheckRunning {
	private  static ServerSocket sst=null;
	public static  void checkRunning(int port){
		try{
			sst= new ServerSocket(port);
		}catch(Exception e){
			e.printStackTrace();
			MessageDialog.openError(null, "错误信息", "该进程已经在运行!");
			System.exit(0);
			if(PlatformUI.getWorkbench()==null){
				
			}else{
				PlatformUI.getWorkbench().close();
			}
		}
	}
}
