/*
 * Stand-in for the support library's activity base under its obfuscated name: it hands on to the
 * served androidx AppCompatActivity.
 */
package android.support.v7.app;

import androidx.appcompat.app.AppCompatActivity;

public class c extends AppCompatActivity {
}
