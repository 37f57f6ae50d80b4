package com.pelleren.interfaces;

import com.pelleren.utils.PellerenError;

/**
 * Callback for errors raised and work finished by the SDK.
 */
public interface PellerenListener {
    /**
     * This method notifies any error occurred during SDK's operation.
     *
     * @param error Pelleren Error object
     */
    void onPellerenError(PellerenError error);

    /**
     * This method is an optional notification of the SDK operation completion.
     */
    void onPellerenActionCompleted();
}
