package com.garvoria.ob.test;

import com.garvoria.ob.activity.AOBActivity;

//empty activity
public class TestActivity extends AOBActivity{

}
