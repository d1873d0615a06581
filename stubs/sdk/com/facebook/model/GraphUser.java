// Stand-in for the Facebook Android SDK 3, which can't be had here: a user the Graph answers.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();
}
