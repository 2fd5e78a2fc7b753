/*
 * Hasher that pairs a supplied MessageDigest with its own DigestState, made once per instance and
 * returned by getState.
 */
package app.imagecache;

import digest.DigestState;
import digest.Hasher;

import java.security.MessageDigest;

public final class DigestHasher
 implements   Hasher
{
 public final DigestState  digestState = new DigestState();
 public final MessageDigest digest;


 public DigestHasher(MessageDigest digest){

  this.digest = digest;
 }


 @Override
 public final DigestState getState(){

  return digestState;
 }
}
