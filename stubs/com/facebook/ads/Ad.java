// Stand-in for Facebook Audience Network's Ad: a marker interface for the offline ad stand-ins.
package com.facebook.ads;

public interface Ad {}
