{"variant":{"width":340,"height":280},
 "views":[
  {"name":"usr_lbl","type":"Label","left":10,"top":10,"width":320,"height":130,"halign":"CENTER","valign":"CENTER","textsize":15,"textcolor":"#FFFFFFFF"},
  {"name":"createcard_btn","type":"Button","left":70,"top":150,"width":200,"height":50,"textsize":14},
  {"name":"cancelbook_btn","type":"Button","left":70,"top":210,"width":200,"height":50,"textsize":14,"color":"#FFC62828","textcolor":"#FFFFFFFF"}
 ]}
