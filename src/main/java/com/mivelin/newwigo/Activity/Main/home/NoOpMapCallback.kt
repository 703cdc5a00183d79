package com.mivelin.newwigo.Activity.Main.home

class NoOpMapCallback internal constructor() : com.google.android.gms.maps.c_2.a_2 {

    override fun b() {

    }

    override fun a() {

    }

}
