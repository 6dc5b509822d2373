/*
 * Keeps time as milliseconds banked from earlier runs plus, while running, the time since
 * startedAt on the monotonic elapsedRealtime clock. A main-thread Handler reposts tick every 100
 * ms while running. startStop switches between banking the time and starting a new stretch.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * Start counts up, Stop holds, Reset goes back to zero.
 */
public class StopwatchActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView timeText;
    private Button startStopButton;
    private long startedAt;
    private long elapsed;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch);
        timeText = findViewById(R.id.tvTime);
        startStopButton = findViewById(R.id.btnStartStop);
        startStopButton.setOnClickListener(v -> startStop());
        findViewById(R.id.btnReset).setOnClickListener(v -> {
            elapsed = 0;
            // Restarting the stretch from now makes a running watch count up from zero instead of
            // jumping back to the whole run.
            startedAt = SystemClock.elapsedRealtime();
            showTime();
        });
        showTime();
    }

    private long current() {
        return running ? elapsed + SystemClock.elapsedRealtime() - startedAt : elapsed;
    }

    private void startStop() {
        if (running) {
            // The time is banked before running is cleared, because current() reads that flag.
            elapsed = current();
            running = false;
            handler.removeCallbacks(tick);
            startStopButton.setText(R.string.start);
        } else {
            startedAt = SystemClock.elapsedRealtime();
            running = true;
            handler.post(tick);
            startStopButton.setText(R.string.stop);
        }
        showTime();
    }

    /**
     * minutes:seconds.tenths
     */
    private void showTime() {
        long ms = current();
        // e.g. 83450 ms gives 83450/60000 = 1, 83 % 60 = 23 and 834 % 10 = 4, so 01:23.4; minutes
        // are never folded into hours.
        timeText.setText(String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10));
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick ends the repost loop along with the activity.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
