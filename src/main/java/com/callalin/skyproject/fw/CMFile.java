/*
 * Singleton that reads, writes, counts and deletes game files in assets, the app files folder,
 * getDir folders and an app folder on external storage; init must supply the Context before any
 * method that uses it. Files-folder paths are kept flat by replacing each "/" with "~", so
 * "sound/3.ogg" is stored as "sound~3.ogg", and exists, removeFileInDir and GetFilesInDir match on
 * that prefix. GetFile reads through CMResReader, trying the SD card, then resources, then assets.
 * The save methods catch and log exceptions, so callers get no signal of failure.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.BufferOverflowException;
import java.nio.IntBuffer;

/**
 * Asset 폴더에 위치하는 파일을 획득하기 위한 클래스
 */
public class CMFile 
{	
	/**
	 * Cleared by finish; the next GetInstens call then builds a new instance that needs init
	 * again.
	 */
	private static CMFile instance = null;
	
	/**
	 * 생성자. 처음 생성시, files 폴더가 없다면 생성한다.
	 */
	private CMFile()
	{
		// Runs before init has set context; checkFileDirectory swallows any exception, including
		// one caused by a null context.
		checkFileDirectory();
	}

	/**
	 * Instance를 반환한다. 최초 호출된 경우 Instance를 생성하여 반환한다.
	 * @return 생성된 Instance
	 */
	public static CMFile GetInstens()
	{
		if( instance == null )
			instance = new CMFile();
		return instance;
	}
	
	/**
	 * Asset 폴더에서 특정 확장자를 가지고 있는 파일의 개수를 가져온다.
	 * @param dirName
	 * @param extension
	 * @return
	 */
	public int GetAssetsNumberExtensionInDir( String dirName, String extension )
	{
		int count = 0;
		
		try 
		{
			// Counts names that end with extension, so ".ogg" counts "1.ogg" but not "1.ogg.bak";
			// returns 0 when the folder is empty or listing fails.
			String[] fileNames = context.getAssets().list( dirName );
			if( (fileNames == null) || (fileNames.length == 0) )
			{
				return count;
			}
			
			for( int i = 0 ; i < fileNames.length ; ++i )
			{
				if( fileNames[i].endsWith( extension ) )
				{
					++count;
				}
			}
		} 
		catch( Exception e ) 
		{
			e.printStackTrace();
		}
		
		return count;
	}
	
	public long GetAvailableExternalMemorySize()
	{
		if(externalMemoryAvailable())
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			if(Natives.GetIsCheat())
				Log.v("MapleLive", "blockSize : " + blockSize + "   availableBlocks : " + availableBlocks + "    availableBlocks * blockSize : " + availableBlocks * blockSize);
			// Both factors are long, so the product does not overflow int on large storage.
			return availableBlocks * blockSize;
		}
		else
		{
			return 0;
		}
	}
	
	public long GetAvailableInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	
	/**
	 * SD카드, 리소스, Asset 폴더 순으로 파일을 획득한다.
	 * @param fileName 확장자가 포함된 파일명
	 * @return 획득한 파일의 데이터
	 */
	public byte[] GetFile( String fileName )
	{
		// The first source that returns non-null wins; null means none of the three had the file.
		byte[] data = CMResReader.getFromSDCard(fileName);
		
		if( data == null )
		{
			data = CMResReader.getFromRes(fileName);
			
			if( data == null )
			{
				data = CMResReader.getFromAsset(fileName);
			}
		}
		
		return data;
	}
	
	/**
	 * 0번부터 연속된 번호의 파일을 찾아, 번호마다 files 폴더에 있으면 0, Asset 폴더에 있으면 1을 담아 반환한다.
	 * @param dirPath
	 * @return 찾은 파일이 없으면 null
	 */
	public int[] GetFilesInDir( String dirPath )
	{
		int[] ret = null;
		
		// Buffers start at 10 entries and double on overflow: flip marks the part already written,
		// which is copied into the larger buffer before the value is put again.
		IntBuffer assetTags = IntBuffer.allocate( 10 );
		String[] fileNames = CMResReader.getNameFromAssetDir( dirPath );
		if( fileNames != null )
		{
			for( int i = 0 ; i < fileNames.length ; ++i )
			{
				StringBuffer numberBuffer = new StringBuffer();
				
				// Keeps only the digits before the last dot, so "bg_12.png" gives 12; a name with
				// no digits makes parseInt throw, and that exception is not caught here.
				int extPos = fileNames[i].lastIndexOf( "." );
				for( int j = 0 ; j < extPos ; ++j )
				{
					char aChar = fileNames[i].charAt( j );
					if( ( aChar >= '0' ) && ( aChar <= '9' ) )
					{
						numberBuffer.append( aChar );
					}
				}
				
				int tag = Integer.parseInt( numberBuffer.toString() );
				try 
				{
					assetTags.put( tag );
				}
				catch( BufferOverflowException e )
				{
					IntBuffer grown = IntBuffer.allocate( assetTags.capacity() * 2 );
					assetTags.flip();
					grown.put( assetTags );
					assetTags = grown;
					assetTags.put( tag );
				}
			}
			
		}
		
		IntBuffer fileTags = IntBuffer.allocate( 10 );
		fileNames = this.context.getFilesDir().list();
		if( fileNames != null )
		{
			String iurl = dirPath.replace( "/", "~" );
			for( int i = 0 ; i < fileNames.length ; ++i )
			{
				// Only names that start with the "~" form of dirPath qualify.
				if( !fileNames[i].startsWith( iurl ) || ( fileNames[i].indexOf( '/', iurl.length() ) != -1 ) )
				{
					continue;
				}
				
				StringBuffer numberBuffer = new StringBuffer();
				
				int extPos = fileNames[i].lastIndexOf( "." );
				// Starts one past the prefix to skip the separator, so for prefix "img" the name
				// "img~07.png" yields 7.
				for( int j = iurl.length() + 1 ; j < extPos ; ++j )
				{
					char aChar = fileNames[i].charAt( j );
					if( ( aChar >= '0' ) && ( aChar <= '9' ) )
					{
						numberBuffer.append( aChar );
					}
				}
				
				int tag = Integer.parseInt( numberBuffer.toString() );
				try 
				{
					fileTags.put( tag );
				}
				catch( BufferOverflowException e )
				{
					IntBuffer grown = IntBuffer.allocate( fileTags.capacity() * 2 );
					fileTags.flip();
					grown.put( fileTags );
					fileTags = grown;
					fileTags.put( tag );
				}
			}
			
		}
		
		IntBuffer tags = IntBuffer.allocate( 10 );
		
		int idx = 0;
		boolean isSerial = false;
		
		// Walks IDs 0, 1, 2 and so on, stopping at the first ID found in neither source. A
		// files-folder match records 0 and takes precedence over an asset match, which records 1.
		// Example: files "img~0.png" with assets "0.png", "1.png" and "3.png" give [0, 1].
		do
		{
			isSerial = false;
			for( int i = 0 ; i < fileTags.position() ; ++i )
			{
				if( fileTags.get( i ) == idx )
				{
					try 
					{
						tags.put( 0 );
					}
					catch( BufferOverflowException e )
					{
						IntBuffer grown = IntBuffer.allocate( tags.capacity() * 2 );
						tags.flip();
						grown.put( tags );
						tags = grown;
						tags.put( 0 );
					}
					isSerial = true;
					break;
				}
			}
			
			if( !isSerial )
			{
				for( int i = 0 ; i < assetTags.position() ; ++i )
				{
					if( assetTags.get( i ) == idx )
					{
						try
						{
							tags.put( 1 );
						}
						catch( BufferOverflowException e )
						{
							IntBuffer grown = IntBuffer.allocate( tags.capacity() * 2 );
							tags.flip();
							grown.put( tags );
							tags = grown;
							tags.put( 1 );
						}
						isSerial = true;
						break;
					}
				}
			}
			++idx;
		} while( isSerial );
		
		assetTags.clear();
		fileTags.clear();
		
		// When ID 0 is in neither place, the result is null.
		if( tags.position() > 0 )
		{
			ret = new int[tags.position()];
			
			for( int i = 0 ; i < ret.length ; ++i )
			{
				ret[i] = tags.get( i );
			}
			
			tags.clear();
		}
		else
		{
			tags.clear();
		}
		
		return ret;
	}
	
	/**
	 * Files 폴더에서 특정 확장자를 가지고 있는 파일의 개수를 가져온다.
	 * @param extension
	 * @return
	 */
	public int GetFilesNumberExtensionInDir( String extension )
	{
		int count = 0;
		
		String[] files = this.context.getFilesDir().list();
		// Covers the whole files folder, not one directory; returns 0 when it is empty or cannot
		// be listed.
		if( (files == null) || (files.length == 0) )
		{
			return count;
		}
		
		for( int i = 0 ; i < files.length ; ++i )
		{
			if( files[i].endsWith( extension ) )
				++count;
		}
		
		return count;
	}
	
	/**
	 * SD카드 디렉토리에 있는 파일의 개수를 가져온다.
	 * @param dirName
	 * @return
	 */
	public int GetSDCardFileInDir(String dirName)
	{
			int fileCount = 0;
		    String streamingdir = GetSDCardPath();
		    String assetdir = streamingdir + dirName;
		    File file = new File(assetdir);
		    
		    // Counts regular files only and returns 0 when the folder is missing; a failed listing
		    // is logged.
		    if (file.exists())
		    {
		    	 File[] fileArrays;
		    	 try{
		    		 fileArrays = file.listFiles();
		    			 
		    		 for (File afile : fileArrays) 
		    		 {
		    			 if(afile.isDirectory()) continue;
		    			 if(afile.isFile()) fileCount++;
		    		 }
		    	 }catch(Exception e)
		    	 {
		    		Log.v("MapleLive", "Exception e : " + e); 
		    	 }
		    }
		    return fileCount;
	}
	
	
	/**
	 * 외부 저장소 기준 경로의 파일을 읽는다.
	 * @param fileName
	 * @return
	 */
	public byte[] GetSDCardFileLoad(String fileName)
	{
	    // Relative to the external storage root, unlike the methods built on GetSDCardPath.
	    String assetdir = Environment.getExternalStorageDirectory() + fileName;
	    File asset = new File(assetdir);
	    byte[] arrayOfByte = null;
		FileInputStream reader = null;

	    try
	    {
	       reader = new FileInputStream(asset);
	       BufferedInputStream localBufferedInputStream = new BufferedInputStream(reader);
	       // Sizes the array from available() and fills it with a single read; returns null when
	       // the file cannot be opened.
	       arrayOfByte = new byte[localBufferedInputStream.available()];
	       localBufferedInputStream.read(arrayOfByte);
	       reader.close();
	    }catch(Exception e)
	    {
	    	Log.v("MapleLive", "Exception e : " + e);
	    }
		return arrayOfByte;
	}
	
	/**
	 * SD카드에서 앱이 사용하는 경로를 반환한다.
	 * @return 생성된 String값
	 */
	public String GetSDCardPath()
	{
		String sdPath = null;
		// API levels above 7 use the files subfolder; older ones use cache.
		if(Build.VERSION.SDK_INT >7 )
		{
			sdPath = Environment.getExternalStorageDirectory() + "/Android/data/"+ context.getPackageName()+"/files"; 
		}
		else
		{
			sdPath = Environment.getExternalStorageDirectory() + "/Android/data/"+ context.getPackageName()+"/cache";
		}
		
		return sdPath;
	}
	
	public long GetTotalExternalMemorySize()
	{
		if(externalMemoryAvailable())
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		}
		else
		{
			return 0;
		}
	}
	
	public boolean IsExternalMemory()
	{
		String memState = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(memState))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 해당 SD카드에 파일이 있는지 유무 체크
	 * @param fileName
	 * @return
	 */
	public boolean IsSDCardExistFile(String fileName)
	{
		boolean isExist = false;
		String streamingdir = GetSDCardPath();
		String assetdir = streamingdir + fileName;
		File asset = new File(assetdir);
		
		if(asset.exists())
		{
			isExist = true;
			
			if(Natives.GetIsCheat())
				Log.v("MapleLive", " file exist " + fileName);
		}
		else
		{
			isExist = false;
			
			if(Natives.GetIsCheat())
				Log.v("MapleLive", " non exist " );
		}
		return isExist;
	}
	
	/**
	 * 앱 전용 디렉토리를 생성한다.
	 * @param dirName
	 * @return
	 */
	public int MakeDir( String dirName )
	{
		// getDir creates the directory when it does not exist; the result is always 1.
		this.context.getDir( dirName, Context.MODE_PRIVATE );
		
		return 1;
	}
	
	/**
	 * Files 폴더의 파일을 읽는다.
	 * @param fileName
	 * @return 실패한 경우 null
	 */
	public byte[] OpenFile( String fileName )
	{
		BufferedInputStream buffreader = null;
		byte[] byteArray = null;
		try 
		{
			FileInputStream reader = this.context.openFileInput( fileName );
			buffreader = new BufferedInputStream( reader );
			// Returns null on any failure; the finally block closes the stream again and ignores
			// errors from that second close.
			byteArray = CMResReader.read( buffreader );
			buffreader.close();
		}
		catch( Exception e )
		{
			return null;
		}
		finally
		{
			try
			{
				buffreader.close();
			}
			catch( Exception e )
			{
			}
		}
		
		return byteArray;
	}
	
	/**
	 * Files 폴더에서 해당 경로로 시작하는 파일들을 삭제한다.
	 * @param dirName
	 * @return
	 */
	public int RemoveDir( final String dirName )
	{
		// Deletes every files-folder entry whose name starts with the "~" form of dirName; always
		// returns 1.
		this.removeFileInDir( dirName );
		
		return 1;
	}
	
	/**
	 * 앱 전용 디렉토리의 파일을 삭제한다.
	 * @param dirName
	 * @param fileName
	 */
	public void RemoveFIle( String dirName, String fileName )
	{
		// Works in the getDir directory, not in the files folder.
		File iDir = this.context.getDir( dirName, Context.MODE_PRIVATE );
		File iFile = new File( iDir.getAbsolutePath() + "/" + fileName );
		
		try 
		{
			iFile.delete();
		}
		catch( Exception e)
		{
			Log.v("MapleLive", "RemoveFIle  " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Files 폴더에서 특정 파일을 삭제한다.
	 * @param fileName 삭제할 파일명
	 */
	public void RemoveFile( String fileName )
	{
		File[] iFiles = this.context.getFilesDir().listFiles();
		if( iFiles == null || iFiles.length == 0 )
		{
			return;
		}
		
		for( int i = 0 ; i < iFiles.length ; ++i )
		{
			if( iFiles[i].isDirectory() )
			{
				continue;
			}
			
			// Exact name match; only the first match is deleted.
			if( iFiles[i].getName().equals( fileName ) )
			{
				iFiles[i].delete();
				return;
			}
		}
	}
	
	/**
	 * SD 카드속 파일 삭제(filepath = 경로)
	 * @param fileName
	 */
	public void RemoveSDCardFile( String dirName, String fileName )
	{
		String iFilesPath = GetSDCardPath();
		iFilesPath += dirName;
		File dir = new File( iFilesPath );
		
		// Nothing happens when the folder does not exist.
		if(dir.exists())
		{
			String filePath = iFilesPath + "/" + fileName;
			
			File iFile = new File( filePath );
			
			try 
			{
				iFile.delete();
			}
			catch( Exception e)
			{
				Log.v("MapleLive", "RemoveSDCardFile  " + e.getMessage());
				e.printStackTrace();
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * 디렉토리에 파일 저장
	 * @param dirName
	 * @param fileName
	 * @param data
	 */
	public void SaveFIleInDir( String dirName, String fileName, byte[] data )
	{
		// Overwrites any existing file of the same name.
		File iDir = this.context.getDir( dirName, Context.MODE_PRIVATE );
		File iFile = new File( iDir.getAbsolutePath() + "/" + fileName );
		
		try 
		{
			FileOutputStream fs = new FileOutputStream( iFile );
			fs.write( data );
			fs.close();
		} 
		catch( Exception e ) 
		{
			Log.v("MapleLive", "SaveFIleInDire  " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Files 경로에 파일을 생성 후 등록한다.
	 * @param fileName 확장자를 포함하는 파일명
	 * @param data 파일에 등록할 데이터
	 */
	public void SaveFile( String fileName, byte[] data )
	{
		FileOutputStream bufwriter = null;
		try 
		{ 
			// MODE_PRIVATE replaces any earlier content of the file.
			bufwriter = this.context.openFileOutput( fileName, Context.MODE_PRIVATE ); 
			bufwriter.write( data ); 
			bufwriter.flush(); 
		}catch( Exception e )
		{
			e.printStackTrace(); 
		}finally 
		{
			try
			{
				// bufwriter stays null if opening failed, and the exception from this close is
				// ignored.
				bufwriter.close();
			}catch( Exception e )
			{
			}
		}
	}
	
	/**
	 * SD카드 디렉토리에 파일 저장. 디렉토리가 없다면 만든다.
	 * @param dirName
	 * @param fileName
	 * @param data
	 */
	public void SaveSDCardFileInDir( String dirName, String fileName, byte[] data )
	{
		String iFilesPath = GetSDCardPath();
		iFilesPath += dirName;
		File dir = new File( iFilesPath );
	    if(!dir.exists()) 
	    {
			// Creates any missing parent folders before writing.
			dir.mkdirs();
	    }
		String filePath = iFilesPath + "/" + fileName;
		
		File iFile = new File( filePath );	
		FileOutputStream fs;
		try {
			fs = new FileOutputStream( iFile );
			fs.write( data );
			fs.close();
		} 
		catch( Exception e ) 
		{
			Log.v("MapleLive", "SaveSDCardFIleInDire  " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * File 경로를 확인하고, 해당 경로가 없다면 만든다.
	 */
	public void checkFileDirectory()
	{
		try {
			String iFilePath = new String("data/data/"+ context.getPackageName()+"/files");
			
			File fileDir = new File( iFilePath );
			if( !fileDir.exists() )
			{
				// mkdir creates only the last level of the path.
				fileDir.mkdir();
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 단말에서 캐시 지우기 위한 function
	 * @param dir
	 */
	public void clearApplicationCache(java.io.File dir){
	    // A null dir means the app cache folder. Subfolders are emptied recursively but are not
	    // deleted themselves, and a listing that fails ends the walk silently.
	    if(dir==null)
	        dir = context.getCacheDir();
	    if(dir==null)
	        return;
	    java.io.File[] children = dir.listFiles();
	    try{
	        for(int i=0;i<children.length;i++)
	            if(children[i].isDirectory())
	                clearApplicationCache(children[i]);
	            else children[i].delete();
	    } catch(Exception e){}
	}

	
	/**
	 * 특정 파일이 존재하는가를 확인한다.
	 * @param fileName 확장자를 포함하는 파일명
	 * @return 존재하는 경우, true	존재하지 않는 경우, false
	 */
	public boolean exists( String fileName )
	{
		boolean ret = false;

		// Prefix match, so "sound/1" finds "sound~1.ogg" and also "sound~10.ogg".
		String iurl = fileName.replace( "/", "~" );
		
		File[] iFiles = this.context.getFilesDir().listFiles();
		if( iFiles == null || iFiles.length == 0 )
		{
			return ret;
		}
		
		for( int i = 0 ; i < iFiles.length ; ++i )
		{
			if( iFiles[i].isDirectory() )
			{
				continue;
			}
			
			if( iFiles[i].getName().startsWith( iurl ) )
			{
				return true;
			}
		}
		
		return ret;
	}
	
	public boolean externalMemoryAvailable()
	{
		// Same test as IsExternalMemory.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Instance를 해제한다.
	 */
	public void finish()
	{
		// Drops only the static reference; the next GetInstens makes a new instance whose context
		// stays null until init runs.
		instance = null;
	}
	
	/**
	 * 변수 초기화
	 * @param context Asset 파일에 접근할 수 있는 Context
	 */
	public void init( Context context )
	{
		// Must run after GetInstens and before any method that uses context.
		this.context = context;
	}
	
	/**
	 * Files 폴더에서 해당 URL을 가지고 있는 모든 파일들을 삭제한다.
	 * @param url
	 */
	public void removeFileInDir( String url )
	{
		// Same prefix rule as exists, so "img/1" also removes "img~10.png".
		String iurl = url.replace( "/", "~" );
		
		File[] iFiles = this.context.getFilesDir().listFiles();
		if( iFiles == null || iFiles.length == 0 )
		{
			return;
		}
		
		for( int i = 0 ; i < iFiles.length ; ++i )
		{
			if( iFiles[i].isDirectory() )
			{
				continue;
			}
			
			if( iFiles[i].getName().startsWith( iurl ) )
			{
				iFiles[i].delete();
			}
		}
	}
	
	/********************************
	 * private variables
	 ********************************/
	
	/** Asset 파일에 접근할 수 있는 Context */
	Context context = null;
}
