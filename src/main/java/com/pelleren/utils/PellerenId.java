package com.pelleren.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A new random device id, as a UUID string. PellerenSDK stores the first one it gets, so each
 * install keeps the same id.
 */
public class PellerenId {

	private final String id;

	public PellerenId(Context context){
		// Each instance gets a different random value, so two instances never share an id.
		id = UUID.randomUUID().toString();
	}

	public String get(){
		return id;
	}
}
