/*
 * Shows a notice that a partner has not joined yet, with invite and cancel buttons. Pressing
 * invite closes the dialog, then builds a mailto link with a preset subject and body. It starts
 * that link through the Windows command shell, so the default mail client opens a new message.
 */
package com.briraria.common.ui.xfile;

import com.briraria.common.ui.dialog.CommDialog;

import java.io.IOException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SurveyApplyRemindDialog extends CommDialog {

	public SurveyApplyRemindDialog(Shell parentShell) {
		super(parentShell);
	}
	
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("协同工作邀请");
	}
	/**
	 * Neither button is the default, so pressing Enter does not send an invitation.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// invite and cancel buttons
		createButton(parent, IDialogConstants.OK_ID, "邀请加入", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}
	protected void okPressed() {
		// The return code is set before close, so the caller sees OK. The mail launch below runs
		// after the dialog is already closed.
		this.setReturnCode(IDialogConstants.OK_ID);
		this.close();
        //mail方式邀请
      //[0]邮件主题
        String mailsubject="要求您加入passSyn协同工作系统";
        //[1]邮件内容
        StringBuffer  mailbody = new StringBuffer();
        // %0d%0a is a percent-encoded CR LF, so each paragraph is followed by a blank line in the
        // mail body.
        mailbody.append("邀请您加入passSyn协同工作系统，以便您可以收到他发给您的文件或数据信息，并和您进行协同工作。%0d%0a%0d%0a");
        mailbody.append("如果您希望加入passSyn协同工作系统，请免费下载eFileFlow试用，下载地址：www.vendor.example。%0d%0a%0d%0a");
        mailbody.append("如需要了解产品详情，请访问网站www.vendor.example，或拨打电话800-xxxx-xxxxx.。%0d%0a%0d%0a");
        mailbody.append("passSyn，即“分布式企业级协同工作平台”，是示例信息技术集团开发的协同工作平台。该平台可以将不同企业信息系统组织起来，使得不同企业系统之间可以进行无缝集成和协同工作。%0d%0a%0d%0a");
        mailbody.append("销售部%0d%0a");
        mailbody.append("示例信息技术集团");

        // The ^ escapes & for cmd, so the whole mailto URI with body reaches start rather than
        // being split into two commands.
        String cmd = new StringBuilder("cmd /c start mailto:?subject=").append(mailsubject).append("^&body=")
                .append(mailbody.toString()).toString();
        try {
            // If cmd cannot be started, the IOException is only printed.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gridlayout = new GridLayout();
		gridlayout.marginTop = 20;
		gridlayout.marginBottom = 10;
		gridlayout.marginLeft = 10;
		gridlayout.marginRight = 10;

		// A default GridLayout has one column, so the labels stack vertically.
		composite.setLayout(gridlayout);
		Label label1 = new Label(composite, SWT.NONE);
		label1.setText("您的协同工作伙伴还没有加入您的协同工作系统中，因此无法接收你希望发给的文件并参与协同工作。");
		Label label2 = new Label(composite, SWT.NONE);
		label2.setText("您只能打印文件给您的伙伴或将电子文档通过电子邮件的方式发给您的伙伴。");
		Label label3 = new Label(composite, SWT.NONE);
		// An empty label serves as a blank spacer row between the two paragraphs.
		label3.setText("");
		Label label4 = new Label(composite, SWT.NONE);
		label4.setText("如果您希望您的或和你系统工作，请邀请你的协同工作伙伴加入到您的协同工作系统中来。");

		return composite;
	}

}
