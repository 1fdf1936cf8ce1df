package com.obleza.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obleza.calculator.R;

//This class displays the splash screen when the appliction starts
public class Splash extends Activity {
	
	// Sets the amount of time (in milliseconds) for the SplashScreen
	private final int SPLASH_DISPLAY_LENGTH = 500;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		Thread splashThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					int waited = 0;
					// Sleeps in 100 ms steps, so 500 ms takes five steps.
					while(waited < SPLASH_DISPLAY_LENGTH)
					{
						sleep(100);
						waited += 100;
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{	
					// Runs even when the sleep is interrupted, so the next screen always starts.
					finish();
					Intent i = new Intent();
					// The target is named by string, so renaming that class or package means
					// updating this line.
					i.setClassName("com.obleza.calculator", "com.obleza.calculator.Calculator"); 
					startActivity(i);
				}
			}
	   	};
	   	splashThread.start();
	}
}
