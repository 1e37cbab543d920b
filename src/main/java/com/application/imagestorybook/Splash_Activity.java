/*
 * Shows the splash layout without a title bar; a background thread then waits about two seconds
 * and replaces this activity with Pilihan.
 */
package com.application.imagestorybook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity {

	 @Override  
	    protected void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.splash);
	        Thread splashThread = new Thread() {  
	            @Override  
	            public void run() {  
	                int waited = 0;  
	                try {  
	                    // Sleeps in 100 ms steps until waited reaches 2000, which takes twenty
	                    // sleeps.
	                    while (waited < 2000) {  
	                        sleep(100);  
	                        waited += 100;  
	                    }  
	                } catch (InterruptedException e) {  
	                    // do nothing  
	                } finally {  
	                	// Runs in finally, so an interrupted wait still closes the splash and
	                	// opens Pilihan at once.
	                	Splash_Activity.this.finish();  
	                    Intent i = new Intent(getApplicationContext(), Pilihan.class);

						startActivity(i);  
	                }  
	            }  
	        };  
	        splashThread.start();  
	    }
}
