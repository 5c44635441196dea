package app.share.transfer;

/**
 * Receives the progress of a FileReceiver; ReceiveActions is the one the receiving screen uses.
 */
public interface ReceiveController {
}
