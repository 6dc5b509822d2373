/*
 * Counts down to an end time on the elapsedRealtime clock, so delays in the 100 ms Handler loop
 * cannot make the countdown drift. start reads both fields, refuses a total that is not positive,
 * sets endAt and posts tick. tick redraws until no time is left, then calls stop and announces
 * that time is up. stop and onDestroy both remove any pending tick.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Counts down the minutes and seconds given, then says the time is up.
 */
public class TimerActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText minutesInput;
    private EditText secondsInput;
    private TextView timeText;
    private Button startStopButton;
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            if (left > 0) {
                // Rounds up, so 1 ms left shows 00:01, 1000 ms shows 00:01 and 1001 ms shows
                // 00:02; zero appears only as the time-up text.
                long seconds = (left + 999) / 1000;
                timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                handler.postDelayed(this, 100);
            } else {
                stop();
                timeText.setText(R.string.time_up);
                Toast.makeText(TimerActivity.this, R.string.time_up, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        minutesInput = findViewById(R.id.etMinutes);
        secondsInput = findViewById(R.id.etSeconds);
        timeText = findViewById(R.id.tvTime);
        startStopButton = findViewById(R.id.btnStartStop);
        startStopButton.setOnClickListener(v -> {
            if (running) {
                stop();
            } else {
                start();
            }
        });
    }

    /**
     * Empty or non-numeric text counts as 0, so one field can be left blank, e.g. blank minutes
     * and 30 seconds gives 30 s.
     */
    private static long number(EditText input) {
        try {
            return Long.parseLong(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void start() {
        long seconds = number(minutesInput) * 60 + number(secondsInput);
        // A total of zero, or below zero from a negative entry, stops here and nothing starts.
        if (seconds <= 0) {
            Toast.makeText(this, R.string.enter_time, Toast.LENGTH_SHORT).show();
            return;
        }
        endAt = SystemClock.elapsedRealtime() + seconds * 1000;
        running = true;
        startStopButton.setText(R.string.stop);
        handler.post(tick);
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
        startStopButton.setText(R.string.start);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
