<!-- Stand-in for the board's server, which can't be had here: a catalog page in the board's own
     HTML table form, 18 threads with one-colour thumbnails under b/cat/. Served on 127.0.0.1 by
     python3 -m http.server (see README). Every sort gets this same page. -->
<html><head><meta http-equiv="Content-Type" content="text/html; charset=Shift_JIS"><title>catalog</title></head>
<body>
<table border=1 align=center id='cattable'><tr>
<td><a href='res/1001.htm' target='_blank'><img src='/b/cat/1001s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1001</small><br><font size=2>0</font></td>
<td><a href='res/1002.htm' target='_blank'><img src='/b/cat/1002s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1002</small><br><font size=2>7</font></td>
<td><a href='res/1003.htm' target='_blank'><img src='/b/cat/1003s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1003</small><br><font size=2>14</font></td>
<td><a href='res/1004.htm' target='_blank'><img src='/b/cat/1004s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1004</small><br><font size=2>21</font></td>
<td><a href='res/1005.htm' target='_blank'><img src='/b/cat/1005s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1005</small><br><font size=2>5</font></td>
<td><a href='res/1006.htm' target='_blank'><img src='/b/cat/1006s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1006</small><br><font size=2>12</font></td>
<td><a href='res/1007.htm' target='_blank'><img src='/b/cat/1007s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1007</small><br><font size=2>19</font></td>
<td><a href='res/1008.htm' target='_blank'><img src='/b/cat/1008s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1008</small><br><font size=2>3</font></td>
<td><a href='res/1009.htm' target='_blank'><img src='/b/cat/1009s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1009</small><br><font size=2>10</font></td>
<td><a href='res/1010.htm' target='_blank'><img src='/b/cat/1010s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1010</small><br><font size=2>17</font></td>
<td><a href='res/1011.htm' target='_blank'><img src='/b/cat/1011s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1011</small><br><font size=2>1</font></td>
<td><a href='res/1012.htm' target='_blank'><img src='/b/cat/1012s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1012</small><br><font size=2>8</font></td>
<td><a href='res/1013.htm' target='_blank'><img src='/b/cat/1013s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1013</small><br><font size=2>15</font></td>
<td><a href='res/1014.htm' target='_blank'><img src='/b/cat/1014s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1014</small><br><font size=2>22</font></td>
<td><a href='res/1015.htm' target='_blank'><img src='/b/cat/1015s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1015</small><br><font size=2>6</font></td>
<td><a href='res/1016.htm' target='_blank'><img src='/b/cat/1016s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1016</small><br><font size=2>13</font></td>
<td><a href='res/1017.htm' target='_blank'><img src='/b/cat/1017s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1017</small><br><font size=2>20</font></td>
<td><a href='res/1018.htm' target='_blank'><img src='/b/cat/1018s.png' border=0 width=50 height=50 alt=""></a><br><small>thread 1018</small><br><font size=2>4</font></td>
</tr></table>
</body></html>
