/*
 * An activity with no code of its own; the VIP screen's code button starts it.
 */
package com.elvator.laidianzhushou.activity;

import androidx.appcompat.app.AppCompatActivity;

public class VipCodeActivity extends AppCompatActivity {
}
