package com.zoho.commons;

/** Stand-in for the live-chat service's SDK (not served): the chat components the app names. */
public enum ChatComponent {
    prechatForm
}
