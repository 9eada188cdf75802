/*
 * Runs a coupon-entry screen and reports the outcome through the account object's coupon listener.
 * Confirm sends codes longer than five characters with putCoupon. On success it forwards the reply
 * and closes the screen, and on failure it shows a localized alert. Cancel, which Back reaches
 * only while no progress dialog is showing, reports a user-cancel result and closes the screen.
 */
package com.callalin.npaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.view.NPProgressDialog;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPPutCouponResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

public class NPCouponActivity extends NPActivity
{
	/**
	 * Assigned in onCreate after textViewSetting has run; it uses the same id as codeText.
	 */
	private TextView textView;
	NPAccount npAccount;
	NPProgressDialog progressDialog;

	/**
	 * Reports code 10101, with the localized cancel text as both messages and tagged as a
	 * coupon-pin request; onBackPressed calls it with a null view.
	 */
	public void Cancel( View view )
	{
		String errorText = NPStringResource.getText(getApplicationContext(), R.string.npres_put_coupon_user_canceled);
		NPPutCouponResult result = new NPPutCouponResult(10101, errorText, errorText );
		result.requestTag = NPRequestType.PutCouponPin.getCode();
		npAccount.couponListener.onResult( result );
		finish();
	}

	public void Confirm( View view )
	{
		progressDialog.show();

		// A five-character code such as "ABC12" fails this test and gets the error alert without
		// any request being sent.
		if (textView.getText() != null && textView.getText().length() > 5)
		{
			npAccount.putCoupon( textView.getText().toString(), new NPAccount.NPListener() {
				@Override
				public void onResult( NPResult result )
				{
					// The toast and the alerts below are posted with runOnUiThread, so they are
					// built on the main thread whichever thread delivers this reply.
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();

					// Only errorCode 0 counts as success.
					if( result.errorCode == 0 )
					{
						// Without a listener the success is not forwarded and the screen stays
						// open; only a toast appears.
						if(npAccount.couponListener != null)
						{
							npAccount.couponListener.onResult( result );
							finish();
						}
						else
						{
							runOnUiThread( new Runnable() {
								@Override
								public void run()
								{
									Toast.makeText( getApplicationContext(), "Listener is null", Toast.LENGTH_SHORT ).show();
								}
							});
						}
					}
					else
					{
						// Replaces the result's errorText with localized text before the alert
						// uses it as its title.
						NPStringResource.convertErrorText(NPCouponActivity.this, result);
						runOnUiThread( new Runnable() {
							@Override
							public void run()
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( NPCouponActivity.this );
								alertDialogBuilder.setTitle( result.errorText );
								// The button only closes the alert and leaves the user on this
								// screen to retry.
								alertDialogBuilder.setNegativeButton(NPStringResource.getText(getApplicationContext(), R.string.confirm), new DialogInterface.OnClickListener() {
									public void onClick( DialogInterface dialogInterface, int i )
									{
									}
								});
								alertDialogBuilder.create().show();
							}
						});

						NXLog.error( result.toString() );
					}

				}
			} );
		}
		else
		{
			// Confirm showed this dialog before the length check, so it has to be closed here as
			// well.
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			
			runOnUiThread( new Runnable() {
				@Override
				public void run()
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( NPCouponActivity.this );
					alertDialogBuilder.setTitle( NPStringResource.getText(getApplicationContext(), R.string.npcoupon_reg_error_desc) );
					alertDialogBuilder.setNegativeButton(NPStringResource.getText(getApplicationContext(), R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialogInterface, int i )
						{
						}
					});
					alertDialogBuilder.create().show();
				}
			});

			NXLog.error( NPStringResource.getText(getApplicationContext(), R.string.npcoupon_reg_error_desc).toString() );
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back is ignored while a request is pending, so no cancel result can be sent before the
		// reply.
		if (!progressDialog.isShowing())
			Cancel( null );
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Labels are reapplied here because an activity that handles a configuration change itself
		// is not recreated.
		textViewSetting();
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.coupon );

		npAccount = NPAccount.getInstance( this );
		
		textViewSetting();

		progressDialog = new NPProgressDialog( this );

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Clearing FLAG_LAYOUT_IN_SCREEN lays the window out within the screen decorations instead
		// of over the whole screen.
		lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setAttributes( lp );

		textView = (TextView)findViewById( R.id.npcoupon_reg_number );
		textView.setPrivateImeOptions("defaultInputmode=english;");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		textViewSetting();
	}
	
	public void textViewSetting()
	{
		TextView titleText = (TextView)findViewById( R.id.npcoupon_title );
		titleText.setText(NPStringResource.getText(getApplicationContext(), R.string.npcoupon_reg_description));
			
		EditText codeText = (EditText)findViewById( R.id.npcoupon_reg_number );
		codeText.setHint(NPStringResource.getText(getApplicationContext(), R.string.npcoupon_reg_hint));

		Button cancelBtn = (Button)findViewById( R.id.npcoupon_cancel_btn );
		cancelBtn.setText(NPStringResource.getText(getApplicationContext(), R.string.npcoupon_reg_cancel_btn));
		
		Button confirmBtn = (Button)findViewById( R.id.npcoupon_confirm_btn );
		confirmBtn.setText(NPStringResource.getText(getApplicationContext(), R.string.npcoupon_reg_confirm_btn));
	}
}
