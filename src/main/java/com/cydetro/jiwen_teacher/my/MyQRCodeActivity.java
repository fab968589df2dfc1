/*
 * Builds an invite URL from the configured web base address, the stored invite code and the user
 * name, then renders it as a QR bitmap with a logo on top and shows it beside the invite code
 * text. initData builds the URL and calls initStudentCode, which stores the bitmap in
 * studentBitmap and wires up the save and copy buttons. The save handler reads that field, so it
 * only writes a file when a bitmap was produced. Saving writes a JPEG into the public DCIM
 * directory and broadcasts a media-scan intent so the gallery can list it, while copying puts the
 * invite code on the clipboard.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ApiRetrofit;
import com.cydetro.jiwen_teacher.util.MyToast;
import com.cydetro.jiwen_teacher.util.QRCodeUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 邀请二维码
 */
public class MyQRCodeActivity extends BaseActivity{
	@BindView(R.id.studentQrCodeIv)ImageView studentQrCodeIv;
	@BindView(R.id.studentSaveTv)TextView studentSaveTv;
	@BindView(R.id.txt_invit_code)TextView txt_invit_code;
	@BindView(R.id.txt_copy)TextView txt_copy;

	/**
	 * Set once by initStudentCode; both the save button's visibility and its click handler check
	 * it for null.
	 */
	private Bitmap studentBitmap;
	/**
	 * Type codes for saveImageToGallery: only TYPE_TEACHER selects the teacher file name, and any
	 * other value gets the student name.
	 */
	private static final int TYPE_TEACHER = 1;
	private static final int TYPE_STUDENT = 2;
	
	@Override
	protected int provideContentViewId() {
		return R.layout.activity_qrcode;
	}

	@Override
	public String titleName() {
		return "邀请二维码";
	}

	@Override
	protected void initData() {
		// The invite URL is the configured web base plus the registration path, with the stored
		// invite code and user name appended as the code and name query parameters.
		String str = ApiRetrofit.serverSetting("web.url") + "customerIndex/studentInviteAndReg?code=" + SPUtil.stringOut("invite_code") + "&name=" + SPUtil.getUserName();//生成动态地址
		txt_invit_code.setText(SPUtil.stringOut("invite_code"));
		initStudentCode(str);
	}

	/**
	 * 生成二维码图片
	 */
	private void initStudentCode(String str){
		// Produces a 400x400 pixel QR bitmap; addLogo then lays the logo decoded from resources
		// over it.
		Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(str, 400, 400);	
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_student_logo);
		studentBitmap = QRCodeUtil.addLogo(mBitmap, logo);
		studentQrCodeIv.setImageBitmap(studentBitmap);
		
		// Hides the save button when no bitmap was produced, so the user cannot reach the save
		// path.
		if(studentBitmap != null){
			studentSaveTv.setVisibility(View.VISIBLE);
		}else{
			studentSaveTv.setVisibility(View.GONE);
		}
		studentSaveTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(studentBitmap != null){
					saveImageToGallery(MyQRCodeActivity.this,studentBitmap,TYPE_STUDENT);
				}else{
					showToast("二维码未生成");
				}

			}
		});
		txt_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the invite code from preferences at click time rather than from the text
				// view.
				onClickCopy(SPUtil.stringOut("invite_code"));
			}
		});
	}

	public void onClickCopy(String str){
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager)getSystemService(MyQRCodeActivity.CLIPBOARD_SERVICE);
		// setText on android.content.ClipboardManager stores plain text through the older
		// clipboard API.
		cmb.setText(str);
		Toast.makeText(MyQRCodeActivity.this, "复制成功，可以去粘贴了。", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 保存图片到相册
	 * @param context 上下文
	 * @param bmp  图片对象
	 * @param type  生成二维码的类型  1代表的教师二维码、2代表的学生的二维码
	 */
	public void saveImageToGallery(Context context, Bitmap bmp ,int type) {   
		// 首先保存图片   
		String state = Environment.getExternalStorageState();
		// External storage must be mounted; otherwise a toast shows and nothing is written.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			MyToast.show(context,"sdcard未使用");
			return;
		} 
		File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) ;//保存在这里
		appDir = appDir.getAbsoluteFile();
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String filename = null;
		if(type == TYPE_TEACHER){//老师邀请码
			// The name is the user id, a type label and the current time in milliseconds, plus
			// ".jpg"; the teacher form adds a "+" before the time.
			filename = SPUtil.getBSUId() + "老师邀请码" + "+" + System.currentTimeMillis() + ".jpg";
		}else{//學生邀請碼
			filename = SPUtil.getBSUId() + "学生邀请码" + System.currentTimeMillis() + ".jpg";
		}
		File file = new File(appDir, filename);   

		// If a file with that name already exists, only the "already saved" toast shows and
		// nothing is written.
		if (file.exists()){   
			showToast("二维码已保存");
		}else {
			try {   
				FileOutputStream fos = new FileOutputStream(file);   
				// 100 is the highest JPEG quality setting, so the QR image is written with the
				// least compression.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);   
				fos.flush();   
				fos.close();   
			} catch (FileNotFoundException e) {   

				MyToast.show(context,"保存失败");
				e.printStackTrace();
				// A failure to open or write the file shows the failure toast and returns before
				// the success toast and the scan broadcast.
				return ;
			} catch (IOException e) {   
				MyToast.show(context,"保存失败");
				e.printStackTrace();   
				return ;
			}   
			MyToast.show(context,"保存成功 , 请到相册查看");
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
		}  
	}

}
