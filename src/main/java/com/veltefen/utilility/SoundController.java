/*
 * Static sound helper with three parts: one-shot MediaPlayer playback, a SoundPool keyed by the
 * caller's own index, and a background-sound option saved in the "Signature" preferences.
 * initSounds must run before addSound or stopSound, since they use the context, pool and map it
 * sets. cleanup releases the pool and clears the cached instance. All state is static, and the
 * singleton instance has no fields.
 */
package com.veltefen.utilility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundController 
{
   //####################################################
   //####                INSTANCE                    ####
   //####################################################
   private static SoundController _instance = null;

   /**
    * Lazy and synchronized; the returned instance carries no state of its own.
    */
   public static synchronized SoundController getInstance()
   {
      if (_instance==null)
         _instance = new SoundController();
      return _instance;
   }

   private SoundController()
   {  
     
   }
   
   //####################################################
   //####                Params                      ####
   //####################################################
   private static SoundPool mSoundPool;
   private static HashMap<Integer, Integer> mSoundPoolMap;
   private static AudioManager  mAudioManager;
   private static Context mContext;
   
   private static boolean bGetOptions = false;
   public static boolean bBGSound = true;
   
	private static MediaPlayer mediaPlayerLoop, mediaPlayerSound;
	
	static 
	{ 	
		mediaPlayerSound = null;
		mediaPlayerLoop = null;
	}
   
	/**
	 * Maps Index to the sample id that SoundPool.load returns, with priority 1. There is no try
	 * here, so calling this before initSounds throws.
	 */
	public static void addSound(int Index,int SoundID)
   {
      mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
   }

   public static void playSound(Activity context, int soundId)
   {
	   try
	   {
	      // Releases the previous player first, so a new sound cuts off the last one and only one
	      // player is held.
	      if(mediaPlayerSound != null)
	         mediaPlayerSound.release();
	      // If create returns null, start throws, and the empty catch swallows it.
	      mediaPlayerSound = MediaPlayer.create(context, soundId);
	      mediaPlayerSound.start();
	   }
	   catch(Exception ex)
	   {
	      
	   }
   }

   public static void endLoopSound()
   {
	   try
	   {
	      if( mediaPlayerLoop != null ) 
	      {
	          mediaPlayerLoop.release();
	      }
	   }
	   catch(Exception ex)
	   {
	      
	   }
   }
   
   /**
    * An index that was never added unboxes null and throws, which the catch swallows.
    */
   public static void stopSound(int index)
   {
	   try
	   {
		   mSoundPool.stop(mSoundPoolMap.get(index));
	   }
	   catch(Exception ex)
	   {
	      
	   }
   }

   /**
    * The steps run in order inside one try. If the pool is already null, the exception at release
    * skips the map clear, the sound-effect unload and the instance reset.
    */
   public static void cleanup()
   {
	   try
	   {
		   if (mediaPlayerSound != null) {
			   mediaPlayerSound.release();
			   mediaPlayerSound = null;
		   }
		   mSoundPool.release();
		   mSoundPool = null;
		   mSoundPoolMap.clear();
		   mAudioManager.unloadSoundEffects();
		   _instance=null;
	   }
	   catch(Exception ex)
	   {
	      
	   }
   }
   
   public static void initSounds(Context theContext)
   {
	   try
	   {
		   mContext = theContext;
		   
		   mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		   // A pool is kept until cleanup releases it.
		   if (mSoundPool == null) {
			   mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			   mSoundPoolMap = new HashMap<Integer, Integer>();
		   }
			
		   // Reads the saved option only on the first initSounds in a process; after that,
		   // setOption updates the in-memory flag directly.
		   if( !bGetOptions ) {
		    	getOption();
		    	bGetOptions = true;
		    }	
	   }
	   catch(Exception eee)
	   {
		   
	   }
   }
   
   private static void getOption()
	{
		SharedPreferences settings = mContext.getSharedPreferences("Signature", Context.MODE_PRIVATE);
		bBGSound = settings.getBoolean("IsSound", true);	
	} 
	
	/**
	 * Keeps the existing context if one is already set, and writes the flag synchronously with
	 * commit.
	 */
	public static void setOption(Context newContext, boolean _bgSound)
	{
		if(mContext == null)
			mContext = newContext;
		bBGSound = _bgSound;
		
		SharedPreferences settings = mContext.getSharedPreferences("Signature", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();				
		
		ed.putBoolean("IsSound", _bgSound);
		ed.commit();
	}
}
