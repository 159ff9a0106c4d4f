// Stand-in for the vivo push SDK's IPushActionListener: told the state of a push switch request.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
