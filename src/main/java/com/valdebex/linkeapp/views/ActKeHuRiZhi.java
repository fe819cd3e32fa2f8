/*
 * Shows the customer log screen by setting its layout in onCreate, with no other behavior.
 */
package com.valdebex.linkeapp.views;

import android.app.Activity;
import android.os.Bundle;

import com.valdebex.linkeapp.R;

/**
 * 客户日志
 */
public class ActKeHuRiZhi extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_ke_hu_ri_zhi);
    }

}
